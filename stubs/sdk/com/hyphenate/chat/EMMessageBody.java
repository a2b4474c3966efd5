// Stand-in for the chat SDK's (Hyphenate/Easemob) message body, written from the app's callers.
package com.hyphenate.chat;

/**
 * The content of a message; EMMessage.getBody() returns it and callers cast it to the kind that
 * matches the message type.
 */
public abstract class EMMessageBody {
}
