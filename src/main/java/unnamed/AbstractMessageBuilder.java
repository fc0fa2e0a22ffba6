package unnamed;

/**
 * Base class for message builders.
 * <p>
 * {@code BuilderType} should be the concrete builder subclass; {@code
 * MessageType} should be the corresponding message type.
 */
public abstract class AbstractMessageBuilder<MessageType extends Message<MessageType, BuilderType>,
        BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>>
        implements MessageOrBuilder, Cloneable {
    /**
     * Each concrete builder supplies this; currentMessage() is declared separately.
     */
    public abstract MessageLite buildMessage();

    public abstract MessageLite currentMessage();

}
