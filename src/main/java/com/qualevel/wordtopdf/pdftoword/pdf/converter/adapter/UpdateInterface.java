/*
 * Callback interface asking the implementer to refresh its list view.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.adapter;

public interface UpdateInterface {
    void updateListView();
}
