package app.rennebex;

public final class BooleanCallback implements kotlin.jvm.functions.Function1 {
    public final java.lang.String text;
    public final int kind;
    public final FocusController owner;

    public BooleanCallback(FocusController focusController, java.lang.String string, int i) {
        this.kind = i;
        this.owner = focusController;
        this.text = string;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        int i = this.kind;
        boolean booleanValue = ((java.lang.Boolean) obj).booleanValue();
        switch (i) {
            case 0:
                this.owner.logReplaceText(this.text, booleanValue, false);
                return kotlin.Unit.INSTANCE;
            default:
                this.owner.logReplaceText(this.text, booleanValue, false);
                return kotlin.Unit.INSTANCE;
        }
    }
}
