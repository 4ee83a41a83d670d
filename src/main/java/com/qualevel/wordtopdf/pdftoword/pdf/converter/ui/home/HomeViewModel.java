package com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * The view model HomeFragment creates; the tool grid keeps no state of its own.
 */
public class HomeViewModel extends ViewModel {
}
