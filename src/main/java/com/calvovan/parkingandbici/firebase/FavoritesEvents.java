/*
 * Values for adding and removing a favourite; getType returns each one's snake_case string.
 */
package com.calvovan.parkingandbici.firebase;

public enum FavoritesEvents {
    ADD("add_favorite"),
    REMOVE_DETAIL("remove_favorite_detail");

    private final String type;

    FavoritesEvents(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
