/*
 * A no-argument action that sends chatItem.getText() to onReplaceClicked, reading the text when
 * invoked rather than when built.
 */
package app.chatprompt;

public final class ReplyClickAction implements Wb.a_2 {

    final Wb.c_2 onReplaceClicked;

    final ChatMessage chatItem;

    public ReplyClickAction(Wb.c_2 onReplaceClicked, ChatMessage chatItem) {
        this.onReplaceClicked = onReplaceClicked;
        this.chatItem = chatItem;
    }

    @Override public final Object invoke() {
        this.onReplaceClicked.invoke(chatItem.getText());
        return Jb.B_2.a;
    }
}
