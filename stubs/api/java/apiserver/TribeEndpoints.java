/* Part of the API stand-in (see ApiServer): the tribe, post, red-packet and boosting paths of newfram/base/retrofit/ApiStores (app/v2/group, app/v2/post, app/hongbao/v1, app/v2/train). */
package apiserver;

final class TribeEndpoints {
    private TribeEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
