/*
 * Java-WebSocket client fixed to the RFC 6455 draft. It logs incoming text messages, close reasons
 * and errors through Logger and does nothing on open. The constructor only stores the URI, so a
 * caller must still call connect.
 */
package h.apk.ui.chat.client;

import com.orhanobut.logger.Logger;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {

    }

    @Override
    public void onMessage(String message) {
        Logger.e(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Logger.e(reason);
    }

    @Override
    public void onError(Exception ex) {
        Logger.e(ex.toString());
    }

}
