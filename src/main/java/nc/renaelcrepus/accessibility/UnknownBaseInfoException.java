package nc.renaelcrepus.accessibility;

/** Thrown by a result page that gets a BaseInfo of a kind it cannot show. */
public final class UnknownBaseInfoException extends RuntimeException {
    public UnknownBaseInfoException() {
        super();
    }
}
