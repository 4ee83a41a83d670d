/*
 * Empty Fragment subclass; its subclasses get plain androidx Fragment behavior.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
