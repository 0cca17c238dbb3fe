/*
 * Callback through which a list's row views report a tap by the row's adapter position.
 */
package com.mivorio.dev672710.app696790;

/**
 * Told which entry of a list was tapped.
 */
public interface ItemClickListener {

    void openContent(int index);

}
