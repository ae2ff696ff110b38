/* Part of the API stand-in (see ApiServer): the older clients' paths: the AppConf addresses that DasHttp posts, the SDK login of auth/login/request/RequestManager, hezi's business/ServerApi, the old browser's util/HttpUtils calls. */
package apiserver;

final class OldClientEndpoints {
    private OldClientEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
