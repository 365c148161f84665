/*
 * Contacts list screen with an invite action, an add-contact action and a shadowed footer. The
 * invite action offers either a system share of an invite text or an SMS flow. In the SMS flow,
 * shareViaSms loads the phone book on a worker thread, keeps the list in the contacts field and
 * shows a multi-choice dialog of names on the UI thread. sendSms later reads the checked entries
 * from that same field, either straight from the OK button or after the SEND_SMS permission result
 * with request code 2. Contact taps and list scrolling are routed to the main activity when it
 * hosts the fragment.
 */
package im.actor.ui.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import im.actor.TwisterMainPhoneController;
import im.actor.base.ActorMainActivity;
import im.actor.core.entity.Contact;
import im.actor.core.entity.PhoneBookContact;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.push.gcm.R;
import im.actor.runtime.Log;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.contacts.AddContactActivity;
import im.actor.sdk.controllers.contacts.ContactsFragment;
import im.actor.sdk.core.AndroidPhoneBook;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Devices;
import im.actor.sdk.util.Screen;
import im.actor.util.PhoneBookContactEx;
import im.actor.util.Tuple;

import java.util.ArrayList;

public class ContactsFragmentEx extends ContactsFragment {

    /**
     * Phone book entries shown in the last SMS dialog, in the same order as its names; the dialog
     * writes its check state into these objects and sendSms reads it back.
     */
    private ArrayList<PhoneBookContactEx> contacts;

    /**
     * Sets up the screen as a non-root page with an up button and an empty title.
     */
    public ContactsFragmentEx() {
        setRootFragment(false);
        setHomeAsUp(true);
        setTitle("");
    }

    @Override
    protected void addFootersAndHeaders() {

        addFooterOrHeaderAction(ActorSDK.sharedActor().style.getActionShareColor(), R.drawable.ic_share_white_24dp, im.actor.enterprise.R.string.invite, false, new Runnable() {
            @Override
            public void run() {

                // Two items: index 0 shares the invite text through the system chooser, index 1
                // starts the SMS flow.
                new AlertDialog.Builder(getContext())
                        .setItems(new String[]{getString(im.actor.enterprise.R.string.invite) + "...", getString(im.actor.enterprise.R.string.invite)+ " " + getString(im.actor.enterprise.R.string.contacts_share_via_sms)}, new DialogInterface.OnClickListener() {


                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        switch (which) {
                                            case 1:
                                                shareViaSms();
                                                break;
                                            // Index 0 lands here: the invite template's
                                            // {inviteUrl} and {appName} placeholders are filled
                                            // from the SDK before the text is sent as plain text
                                            // with ACTION_SEND.
                                            default:

                                                String inviteMessage = getResources().getString(R.string.invite_message);

                                                inviteMessage = inviteMessage.replace("{inviteUrl}", ActorSDK.sharedActor().getInviteUrl());
                                                inviteMessage = inviteMessage.replace("{appName}", ActorSDK.sharedActor().getAppName());
                                                Intent sendIntent = new Intent();
                                                sendIntent.setAction(Intent.ACTION_SEND);
                                                sendIntent.putExtra(Intent.EXTRA_TEXT, inviteMessage);
                                                sendIntent.setType("text/plain");
                                                startActivity(sendIntent);

                                                break;
                                        }

                                    }
                                }
                        ).show();

            }
        }, false);

        addFooterOrHeaderAction(ActorSDK.sharedActor().style.getActionAddContactColor(),
                R.drawable.ic_person_add_white_24dp, R.string.contacts_add, true,
                new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getActivity(), AddContactActivity.class));
                    }
                }, false
        );



        // A 112dp footer whose only child is a 4dp-high bottom card shadow stretched to full width
        // at its top.
        FrameLayout footer = new FrameLayout(getActivity());
        footer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(112)));
        ImageView shadow = new ImageView(getActivity());
        shadow.setImageResource(R.drawable.card_shadow_bottom);
        shadow.setScaleType(ImageView.ScaleType.FIT_XY);
        shadow.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(4)));
        footer.addView(shadow);
        addFooterView(footer);


    }

    /**
     * Loads phone book contacts in the background, then asks the user which of them to invite;
     * only contacts with at least one phone are offered. onResult may arrive on the worker thread,
     * so the dialog is posted with runOnUiThread.
     */
    public void shareViaSms(){


        Command<Tuple<ArrayList<PhoneBookContactEx>,String[]>> cmd = new Command<Tuple<ArrayList<PhoneBookContactEx>,String[]>>() {
            @Override
            public void start(final CommandCallback<Tuple<ArrayList<PhoneBookContactEx>,String[]>> callback) {

                // A separate thread does the phone book read, so the caller of start is not
                // blocked.
                Thread t = new Thread (new Runnable() {
                    @Override
                    public void run() {
                        final ArrayList<PhoneBookContact> contacts = AndroidPhoneBook.loadPhoneBook(ActorSDKMessenger.messenger().getContext(), Devices.getDeviceCountry());

                        ArrayList<PhoneBookContactEx> res = new ArrayList<PhoneBookContactEx>();
                        if (contacts != null)
                            for (PhoneBookContact c: contacts) {
                                // Entries without phones are dropped because sendSms uses the
                                // first phone of each checked entry.
                                if (c.getPhones().size() > 0) {
                                    res.add(new PhoneBookContactEx(c));
                                }
                            }

                        if (res.size() > 0) {

                            // names is index-aligned with res, so the dialog's item index also
                            // indexes the contacts list.
                            String [] names = new String[res.size()];

                            for (int i = 0; i < res.size(); i++) {
                                names[i] = res.get(i).getName();

                            }


                            callback.onResult(new Tuple<>(res, names));
                        }
                        else {
                            // An empty or missing phone book is reported as an error, which
                            // onError only prints, so no dialog appears.
                            callback.onError(new Exception("cant load contacts"));
                        }
                    }
                });

                t.start();

            }
        };

        execute(cmd, R.string.progress_common, new CommandCallback<Tuple<ArrayList<PhoneBookContactEx>,String[]>>() {
            @Override
            public void onResult(final Tuple<ArrayList<PhoneBookContactEx>,String[]> res) {

                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        contacts = res.getFirst();

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        // Passing null for the checked items starts every dialog row unchecked;
                        // each toggle sets the checked flag of the entry at the same index.
                        builder.setMultiChoiceItems(res.getLast(), null,
                                new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                                        contacts.get(which).setChecked(isChecked);

                                    }
                                }
                        ).setPositiveButton(R.string.dialog_ok,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Without SEND_SMS the permission is requested with code 2 and
                                // sendSms runs later from onRequestPermissionsResult; with it,
                                // sendSms runs at once.
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS)
                                        != PackageManager.PERMISSION_GRANTED) {

                                    // Permission is not granted
                                    Log.d("Permissions", "send sms - no permission, requesting");
                                    requestPermissions(
                                            new String[]{Manifest.permission.SEND_SMS},
                                            2);

                                }
                                else {
                                    sendSms();
                                }
                            }


                        }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {  dialog.dismiss(); }

                        }).show();

                    }
                });
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 2 is the SEND_SMS request from the SMS dialog; sending happens only if the
            // first result is granted, and a denial does nothing.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    sendSms();
                }
                return;
            }
        }
    }


    /**
     * Joins the first number of every checked contact with semicolons into one smsto: URI and
     * opens the SMS app with the filled invite text as the body. Example: checked numbers 111 and
     * 222 build "111;222;", which is trimmed to "111;222". Returns without doing anything when
     * contacts is null or empty, or when nothing is checked.
     */
    private void sendSms() {
        if (contacts != null && contacts.size() > 0) {
            String toNumbers = "";
            for(PhoneBookContactEx c : contacts) {
                if (c.isChecked())
                    toNumbers += c.getPhones().get(0).getNumber() + ";";
            }

            // nothing selected
            if (toNumbers.isEmpty()) {
                return;
            }

            //strip last semicolon
            toNumbers = toNumbers.substring(0, toNumbers.length()-1);

            String inviteMessage = getResources().getString(R.string.invite_message);

            inviteMessage = inviteMessage.replace("{inviteUrl}", ActorSDK.sharedActor().getInviteUrl());
            inviteMessage = inviteMessage.replace("{appName}", ActorSDK.sharedActor().getAppName());

            Uri sendSmsTo = Uri.parse("smsto:" + toNumbers);
            Intent intent = new Intent(Intent.ACTION_SENDTO, sendSmsTo);
            intent.putExtra("sms_body", inviteMessage);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Inside the main activity the click is delegated to that activity; any other host opens a
     * private dialog with the contact's uid directly.
     */
    @Override
    public void onItemClicked(Contact contact) {

        if (getActivity() instanceof ActorMainActivity)
            ((ActorMainActivity)getActivity()).onContactClicked(contact);
        else {
            getActivity().startActivity(Intents.openPrivateDialog(contact.getUid(), true, getActivity()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the main activity's TwisterMainPhoneController follows the list's scrolling; another
        // host adds no listener.
        if (getActivity() instanceof ActorMainActivity)
            getCollection().addOnScrollListener(((TwisterMainPhoneController)((ActorMainActivity)getActivity()).getController()).getScrollListener());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes every scroll listener, including the one added in onResume, so resuming again
        // does not stack duplicates.
        getCollection().clearOnScrollListeners();

    }


}
