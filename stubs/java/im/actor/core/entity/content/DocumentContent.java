// Stand-in for the SDK's file message content: a local file and its name.
package im.actor.core.entity.content;

public class DocumentContent extends AbsContent {
    private final String name;
    private final String descriptor;

    public DocumentContent(String name, String descriptor) {
        this.name = name;
        this.descriptor = descriptor;
    }

    public String getName() {
        return name;
    }

    public String getDescriptor() {
        return descriptor;
    }

    @Override
    public String getSummary() {
        return name;
    }
}
