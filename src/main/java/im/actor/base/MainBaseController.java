/*
 * Abstract controller tied to ActorMainActivity; each subclass must decide what happens when a
 * contact or a dialog is clicked.
 */
package im.actor.base;

import im.actor.core.entity.Contact;
import im.actor.core.entity.Dialog;
import im.actor.sdk.controllers.activity.base.Controller;

public abstract class MainBaseController extends Controller<ActorMainActivity> {

    protected MainBaseController(ActorMainActivity activity) {
        super(activity);
    }

    public abstract void onContactClicked(Contact contact);

    public abstract void onDialogClicked(Dialog dialog);
}
