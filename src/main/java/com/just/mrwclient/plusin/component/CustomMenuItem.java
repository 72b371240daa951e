/*
 * A menu entry with an icon resource id, label text and numeric id, all fixed at construction,
 * plus an enabled flag that can change and that MenuItemAdapter reads to grey out the icon.
 */
package com.just.mrwclient.plusin.component;

public class CustomMenuItem {

    public CustomMenuItem(int icon, String text, int id) {
        this.icon = icon;
        this.text = text;
        this.id = id;
    }

    private int icon;

    public int getIcon() {
        return icon;
    }

    /**
     * Items start enabled, and only setEnabled changes this.
     */
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private String text;

    public String getText() {
        return text;
    }

    private int id;

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return "CustomedMenuItem [enable=" + enabled + ", icon=" + icon
                + ", id=" + id + ", text=" + text + "]";
    }

}
