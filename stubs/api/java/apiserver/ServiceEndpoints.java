/* Part of the API stand-in (see ApiServer): the paths of request/IGameService, IUserService, IAppService and BTGameService (common/RequestHelper's services). */
package apiserver;

final class ServiceEndpoints {
    private ServiceEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
