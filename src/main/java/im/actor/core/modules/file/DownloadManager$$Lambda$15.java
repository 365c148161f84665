/*
 * Packs a DownloadManager and one of its QueueItem values into an ActorCreator, so no actor is
 * built until create() is called; create() then asks that manager's _lambda$checkQueue$801 for the
 * Actor, passing the stored item.
 */
package im.actor.core.modules.file;

import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorCreator;


final class DownloadManager$$Lambda$15 implements ActorCreator {
    /**
     * Both fields are final, so create() always works with the manager and item captured when the
     * factory was called.
     */
    private final DownloadManager arg$1;
    private final DownloadManager.QueueItem arg$2;

    private DownloadManager$$Lambda$15(DownloadManager manager, DownloadManager.QueueItem item) {
        this.arg$1 = manager;
        this.arg$2 = item;
    }

    @Override
    public Actor create() {
        // Whatever Actor the manager method returns is passed back unchanged to the caller of
        // create().
        return this.arg$1._lambda$checkQueue$801(this.arg$2);
    }

    private static ActorCreator get$Lambda(DownloadManager manager, DownloadManager.QueueItem item) {
        return new DownloadManager$$Lambda$15(manager, item);
    }

    public static ActorCreator lambdaFactory$(DownloadManager manager, DownloadManager.QueueItem item) {
        return new DownloadManager$$Lambda$15(manager, item);
    }
}
