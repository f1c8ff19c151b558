package nc.renaelcrepus.accessibility;

public abstract class NamedAction implements Action {
    public final String name;

    public String describe() {
        Preconditions.checkNotNullParameter(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return "";
    }

    public NamedAction(String str) {
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = str;
    }

    public abstract void perform(DialogBaseActivity dialogBaseActivity);
}
