// Stand-in for the SDK's style: the colours and sizes its screens are drawn with.
package im.actor.sdk;

import android.graphics.Color;

public class ActorStyle {
    private int mainColor = 0xff4d74a6;
    private int toolBarColor = 0;
    private int fabColor = 0;
    private int settingsIconColor = 0xff757575;
    private int convSendEnabledColor = 0xff4d74a6;
    private int convSendDisabledColor = 0xffb0b0b0;
    private int convDatetextColor = 0xff8a8a8a;
    private int dialogsTextColor = 0xff8a8a8a;
    private int dialogsActiveTextColor = 0xff4d74a6;
    private int contactsMainPaddingTop;
    private int dialogsPaddingTop;
    private int avatarBackgroundResource;
    private int[] defaultBackgrouds = new int[0];

    public static int getDarkenArgb(int color, double factor) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * factor),
                (int) (Color.green(color) * factor), (int) (Color.blue(color) * factor));
    }

    public int getMainColor() {
        return mainColor;
    }

    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
    }

    /** The toolbar follows the main colour unless set on its own. */
    public int getToolBarColor() {
        return toolBarColor != 0 ? toolBarColor : mainColor;
    }

    public void setFabColor(int fabColor) {
        this.fabColor = fabColor;
    }

    public int getSettingsIconColor() {
        return settingsIconColor;
    }

    public void setSettingsIconColor(int settingsIconColor) {
        this.settingsIconColor = settingsIconColor;
    }

    public int getConvSendEnabledColor() {
        return convSendEnabledColor;
    }

    public void setConvSendEnabledColor(int color) {
        this.convSendEnabledColor = color;
    }

    public void setConvSendDisabledColor(int color) {
        this.convSendDisabledColor = color;
    }

    public int getConvDatetextColor() {
        return convDatetextColor;
    }

    public void setConvDatetextColor(int color) {
        this.convDatetextColor = color;
    }

    public int getDialogsTextColor() {
        return dialogsTextColor;
    }

    public void setDialogsActiveTextColor(int color) {
        this.dialogsActiveTextColor = color;
    }

    public int getContactsMainPaddingTop() {
        return contactsMainPaddingTop;
    }

    public void setContactsMainPaddingTop(int padding) {
        this.contactsMainPaddingTop = padding;
    }

    public int getDialogsPaddingTop() {
        return dialogsPaddingTop;
    }

    public void setDialogsPaddingTop(int padding) {
        this.dialogsPaddingTop = padding;
    }

    public int getAvatarBackgroundResourse() {
        return avatarBackgroundResource;
    }

    public void setAvatarBackgroundResource(int resource) {
        this.avatarBackgroundResource = resource;
    }

    public int[] getDefaultBackgrouds() {
        return defaultBackgrouds;
    }

    public void setDefaultBackgrouds(int[] backgrounds) {
        this.defaultBackgrouds = backgrounds;
    }

    public int getActionShareColor() {
        return 0xff69c05b;
    }

    public int getActionAddContactColor() {
        return 0xff4d74a6;
    }

    public int getMainBackgroundColor() {
        return 0xffffffff;
    }

    public int getBackyardBackgroundColor() {
        return 0xffeeeeee;
    }

    public int getDividerColor() {
        return 0x1e000000;
    }

    public int getTextPrimaryColor() {
        return 0xde000000;
    }

    public int getTextSecondaryColor() {
        return 0x8a000000;
    }

    public int getTextPrimaryInvColor() {
        return 0xffffffff;
    }
}
