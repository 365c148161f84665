// Stand-in for the SDK's message data prepared off the main thread; the stand-in prepares none.
package im.actor.sdk.controllers.conversation.messages.content.preprocessor;

public class PreprocessedData {
}
