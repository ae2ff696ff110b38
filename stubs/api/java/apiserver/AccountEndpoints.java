/* Part of the API stand-in (see ApiServer): the account paths: login, sign-in through a platform (oauth), phone and image codes, register (IUserService and AppConf name them). */
package apiserver;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
