/*
 * Holds one shared view model with two observable folder lists, one for images and one for videos,
 * each starting empty. The first call to getGalleryVM builds the instance and then starts the
 * scanner actor, which is given that instance so it can fill the lists.
 */
package im.actor.core.viewmodel.gallery;

import im.actor.core.GalleryScannerActor;
import im.actor.core.entity.GalleryFolder;
import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorCreator;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.mvvm.ValueModel;

import java.util.ArrayList;

public class GalleryVM {
    private static GalleryVM galleryVM;
    private static ActorRef galleryScannerActor;

    private ValueModel<ArrayList<GalleryFolder>> galleryImagesFolders = new ValueModel<>("gallery.images.folder", new ArrayList<GalleryFolder>());
    private ValueModel<ArrayList<GalleryFolder>> galleryVideosFolders = new ValueModel<>("gallery.videos.folder", new ArrayList<GalleryFolder>());


    public ValueModel<ArrayList<GalleryFolder>> getGalleryImagesFolders() {
        return galleryImagesFolders;
    }
    public ValueModel<ArrayList<GalleryFolder>> getGalleryVideosFolders() {
        return galleryVideosFolders;
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static GalleryVM getGalleryVM(){
        if (galleryVM == null){
            // The instance is stored before the actor is created, so the actor creator's call back
            // into getGalleryVM returns this object instead of starting another one.
            galleryVM = new GalleryVM();
            getGalleryScannerActor();
        }
        return galleryVM;
    }

    public static ActorRef getGalleryScannerActor(){
        if (galleryScannerActor == null){
            // Registered under a fixed actor path and built at most once, since the reference is
            // cached in the static field.
            galleryScannerActor  = ActorSystem.system().actorOf(Props.create(new ActorCreator() {
                @Override
                public Actor create() {
                    return new GalleryScannerActor(AndroidContext.getContext(), GalleryVM.getGalleryVM());
                }
            }), "actor/custom_gallery_scanner");

        }
        return galleryScannerActor;
    }
}
