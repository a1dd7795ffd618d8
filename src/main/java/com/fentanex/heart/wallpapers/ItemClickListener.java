/*
 * Single-method callback that passes on a tapped entry's position.
 */
package com.fentanex.heart.wallpapers;

/**
 * Told when an entry of a list or grid is tapped.
 */
public interface ItemClickListener {
    void openDetail(int position);
}
