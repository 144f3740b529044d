/*
 * Receives Firebase Cloud Messaging callbacks and fans them out to three plugins. A new
 * registration token goes to the push-notification, Sendbird chat and Sendbird VoIP plugins in
 * that order. Each incoming message goes to exactly one of them.
 */
package com.daldazo.daldazo;

import android.util.Log;

import com.capacitorjs.plugins.pushnotifications.MessagingService;
import com.capacitorjs.plugins.pushnotifications.PushNotificationsPlugin;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.schoolbell_e.plugins.chat_sendbird.ChatSendbirdMessagingService;
import com.schoolbell_e.plugins.chat_sendbird.ChatSendbirdPlugin;
import com.schoolbell_e.plugins.voip_sendbird.VoipSendbirdPlugin;

public class FirebaseMessagingServiceProxy extends FirebaseMessagingService {
    ChatSendbirdMessagingService chatMsgSvc = new ChatSendbirdMessagingService();
    MessagingService  defaultMsgSvc = new MessagingService();

    public FirebaseMessagingServiceProxy () {
        super();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // Each plugin's static instance must already exist when a token arrives, because the
        // result is dereferenced directly.
        PushNotificationsPlugin.getPushNotificationsInstance().firebaseMessagingService.onNewToken(token);
        ChatSendbirdPlugin.getChatSendbirdInstance().messagingService.onNewToken(token);
        VoipSendbirdPlugin.getVoipSendbirdInstance().messagingService.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.i("Proxy", "onMessageReceived" + message.toString());
        // Order matters: a message passing the chat test is never checked as a call, and only
        // messages matching neither test reach the generic push handler.
        if (ChatSendbirdPlugin.isChatMessage(message)) {
            ChatSendbirdPlugin.sendRemoteMessage(message, getApplicationContext());
        } else if (VoipSendbirdPlugin.isCallMessage(message)) {
            VoipSendbirdPlugin.sendRemoteMessage(message, getApplicationContext());
        } else {
            PushNotificationsPlugin.sendRemoteMessage(message);
        }
        // The base handler runs after routing, whichever branch was taken.
        super.onMessageReceived(message);
    }
}
