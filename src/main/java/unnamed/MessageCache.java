/*
 * Keeps chat messages in three static structures that must stay in step: messageMap holds one
 * ChatMessageBuffer per player key, messageNodes indexes every ChatLine by id, and messageList
 * holds the lines in arrival order. The put methods get or create a buffer and let it build the
 * line. They then register that line in both the table and the list and stamp client.messageCycle.
 * Id lookups go through messageNodes, and the getMessageNodeType methods follow a line's next2
 * link into messageList. clearMessages resets all of it together.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.runelite.rs.api.RSMessages;

public class MessageCache implements RSMessages {
    public static short[] messageWidths;
    /**
     * Stored in scaled form; nextMessageId advances it and clearMessages puts it back to 0.
     */
    static int messageCounter = 0;
    static final Map messageMap = new HashMap();
    static final DualNodeQueue messageList = new DualNodeQueue();
    /**
     * 1024 buckets. The key is line.messageId times 1514907991, the same form the
     * getMessageNodeType methods return, so their results can be passed back to findNode.
     */
    static final NodeHashTable messageNodes = new NodeHashTable(1024);

    /**
     * Argument positions shift when forwarding: index becomes the map key, name becomes message,
     * text becomes channel, and sender is null.
     */
    static void addMessageDefault(int index, String name, String text) {
        putMessagePrivate(index, name, text, null);
    }

    /**
     * Each call advances messageCounter by a fixed step, then returns the new counter times a
     * second constant minus 1. Because it changes state, don't call it just to read the next id.
     */
    static int nextMessageId() {
        return ((messageCounter += 854942585) * -980735174) - 1;
    }

    /**
     * Calls refresh on every ChatLine in messageNodes; the cast relies on the table holding only
     * ChatLines.
     */
    static void tickAllMessages() {
        for (ChatLine line : (Iterable<ChatLine>) messageNodes) {
            line.refresh(397416901);
        }
    }

    /**
     * Same argument shift as addMessageDefault.
     */
    static void addMessageGame(int index, String name, String text) {
        putMessagePrivate(index, name, text, null);
    }

    static void addMessageFriend(int index, String name, String text) {
        putMessagePrivate(index, name, text, null);
    }

    /**
     * Returns -1 when the id is unknown or when the line's next2 is messageList's sentinel,
     * meaning it is the last line. Otherwise it returns the next line's id in key form.
     */
    static int getMessageNodeTypeA(int messageId) {
        ChatLine line = (ChatLine) messageNodes.findNode(messageId);
        if (line == null) {
            return -1;
        }
        if (messageList.sentinel == line.next2) {
            return -1;
        }
        return 1514907991 * ((ChatLine) line.next2).messageId;
    }

    /**
     * The buffer must create the line before the line can be keyed into messageNodes and appended
     * to messageList. A player key seen for the first time gets a fresh buffer. The last step
     * records the current cycle, scaled, in client.messageCycle.
     */
    static void putMessagePrivate(int playerId, String message, String channel, String sender) {
        ChatMessageBuffer buffer = (ChatMessageBuffer) messageMap.get(playerId);
        if (buffer == null) {
            buffer = new ChatMessageBuffer();
            messageMap.put(playerId, buffer);
        }
        ChatLine line = buffer.addMessageAtFront(playerId, message, channel, sender, -1006944333);
        messageNodes.insertIntoBucket(line, line.messageId * 1514907991);
        messageList.addLast(line);
        client.messageCycle = -49540025 * client.cycle;
    }

    /**
     * Same result as getMessageNodeTypeA for every input.
     */
    static int getMessageNodeTypeB(int messageId) {
        ChatLine line = (ChatLine) messageNodes.findNode(messageId);
        if (line == null) {
            return -1;
        }
        if (messageList.sentinel == line.next2) {
            return -1;
        }
        return 1514907991 * ((ChatLine) line.next2).messageId;
    }

    /**
     * Same steps as putMessagePrivate; only the constant passed to addMessageAtFront differs.
     */
    static void putMessageClan(int playerId, String message, String channel, String sender) {
        ChatMessageBuffer buffer = (ChatMessageBuffer) messageMap.get(playerId);
        if (buffer == null) {
            buffer = new ChatMessageBuffer();
            messageMap.put(playerId, buffer);
        }
        ChatLine line = buffer.addMessageAtFront(playerId, message, channel, sender, -1818504764);
        messageNodes.insertIntoBucket(line, line.messageId * 1514907991);
        messageList.addLast(line);
        client.messageCycle = -49540025 * client.cycle;
    }

    /**
     * Throws NullPointerException when playerId has no buffer yet, unlike getMessageCount, which
     * returns 0 for that case.
     */
    static ChatLine getMessageById(int playerId, int messageId) {
        return ((ChatMessageBuffer) messageMap.get(playerId)).getMessage(messageId, (byte) -64);
    }

    /**
     * Returns null for an unknown id, which is the case getMessageNodeType checks.
     */
    static ChatLine getMessageNode(int messageId) {
        return (ChatLine) messageNodes.findNode(messageId);
    }

    static ChatLine findMessageNode(int messageId) {
        return (ChatLine) messageNodes.findNode(messageId);
    }

    static ChatLine lookupMessageNode(int messageId) {
        return (ChatLine) messageNodes.findNode(messageId);
    }

    /**
     * Returns 0 when the key has no buffer; otherwise returns the buffer's count.
     */
    static int getMessageCount(int playerId) {
        ChatMessageBuffer buffer = (ChatMessageBuffer) messageMap.get(playerId);
        if (buffer == null) {
            return 0;
        }
        return buffer.countMessages((byte) 88);
    }

    static int getMessageCountB(int playerId) {
        ChatMessageBuffer buffer = (ChatMessageBuffer) messageMap.get(playerId);
        if (buffer == null) {
            return 0;
        }
        return buffer.countMessages((byte) 115);
    }

    static void putMessageFriend(int playerId, String message, String channel, String sender) {
        ChatMessageBuffer buffer = (ChatMessageBuffer) messageMap.get(playerId);
        if (buffer == null) {
            buffer = new ChatMessageBuffer();
            messageMap.put(playerId, buffer);
        }
        ChatLine line = buffer.addMessageAtFront(playerId, message, channel, sender, -1207514265);
        messageNodes.insertIntoBucket(line, line.messageId * 1514907991);
        messageList.addLast(line);
        client.messageCycle = -49540025 * client.cycle;
    }

    static int getMessageStatus(int playerId) {
        ChatMessageBuffer buffer = (ChatMessageBuffer) messageMap.get(playerId);
        if (buffer == null) {
            return 0;
        }
        return buffer.countMessages((byte) 72);
    }

    /**
     * Here index is the map key and playerId is passed as the message id. A missing buffer throws
     * NullPointerException.
     */
    static ChatLine getMessageAt(int index, int playerId) {
        return ((ChatMessageBuffer) messageMap.get(index)).getMessage(playerId, (byte) -92);
    }

    /**
     * Clearing everything together keeps messageNodes from pointing at lines that are no longer in
     * messageList.
     */
    static void clearMessages() {
        messageMap.clear();
        messageNodes.clearCache();
        messageList.clear();
        messageCounter = 0;
    }

    /**
     * Calls resetState on every line; updateMessages does the same with a different constant.
     */
    static void renderMessages() {
        for (ChatLine line : (Iterable<ChatLine>) messageNodes) {
            line.resetState((byte) 57);
        }
    }

    static void updateMessages() {
        for (ChatLine line : (Iterable<ChatLine>) messageNodes) {
            line.resetState((byte) 59);
        }
    }

    static int getMessageIndex(int playerId) {
        ChatMessageBuffer buffer = (ChatMessageBuffer) messageMap.get(playerId);
        if (buffer == null) {
            return 0;
        }
        return buffer.countMessages((byte) 77);
    }

    /**
     * Same walk as tickAllMessages with another constant passed to refresh.
     */
    static void refreshMessages() {
        for (ChatLine line : (Iterable<ChatLine>) messageNodes) {
            line.refresh(653509818);
        }
    }

    static int getMessageNodeType(int messageId) {
        ChatLine line = (ChatLine) messageNodes.findNode(messageId);
        if (line == null) {
            return -1;
        }
        if (messageList.sentinel == line.next2) {
            return -1;
        }
        return 1514907991 * ((ChatLine) line.next2).messageId;
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    MessageCache() throws Throwable {
        throw new Error();
    }

    /**
     * Compares by field1 first and uses field2 only on a tie; a field2 of -1 means there is no
     * second key, so the method returns 0. An ascending flag negates the EntrySorter result. On
     * the negated and the -1 paths, b must be 1 or IllegalStateException is thrown. Example:
     * field1 compares to 3 with field1Asc true, so -3 is returned.
     */
    static int compareMessageKeys(MessageKey key1, MessageKey key2, int field1, boolean field1Asc, int field2, boolean field2Asc, byte b) {
        try {
            int field1Cmp = EntrySorter.compareEntries(key1, key2, field1, field1Asc, (byte) -15);
            if (0 != field1Cmp) {
                if (field1Asc) {
                    if (b != 1) {
                        throw new IllegalStateException();
                    }
                    return -field1Cmp;
                }
                return field1Cmp;
            }
            if (-1 == field2) {
                if (b != 1) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            int field2Cmp = EntrySorter.compareEntries(key1, key2, field2, field2Asc, (byte) -118);
            if (field2Asc) {
                if (b != 1) {
                    throw new IllegalStateException();
                }
                return -field2Cmp;
            }
            return field2Cmp;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ec.as(" + ')');
        }
    }

}
