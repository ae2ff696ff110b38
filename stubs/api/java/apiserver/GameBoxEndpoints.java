/* Part of the API stand-in (see ApiServer): the game-box paths of newfram/base/retrofit/ApiStores (app/v2/hezi, app/v2/my, app/v2/appgame, app/v2/mobilegame, app/v2/index, app/v47001/hezi, app/hezi). */
package apiserver;

final class GameBoxEndpoints {
    private GameBoxEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
