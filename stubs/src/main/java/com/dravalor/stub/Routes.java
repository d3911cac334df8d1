package com.dravalor.stub;

/**
 * Stand-in for the payment server: the paths ApiClient posts to, each answered from the request and
 * the server's state. (The message classes are not in the tree yet; every path answers 404.)
 */
final class Routes {

    private final ServerState state;

    Routes(ServerState state) {
        this.state = state;
    }

    PaymentServer.Reply dispatch(String path, byte[] body) {
        return new PaymentServer.Reply(404, new byte[0], "text/plain");
    }
}
