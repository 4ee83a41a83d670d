/*
 * Binds the home screen layout: a RelativeLayout root with a toolbar area, an app-name text, two
 * image views and a set of LinearLayout tiles, one per tool such as merge, split, rotate or the
 * conversions. inflate creates the tree and passes it to bind, which resolves 21 children by id in
 * one fixed order. Every lookup must succeed before the constructor runs, so a built object never
 * holds a null field, and the first absent id ends the process with an exception that names it.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a RelativeLayout, the type bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each tool tile is a LinearLayout found by an id of the same name.
   */
  @NonNull
  public final LinearLayout compressPdf;

  @NonNull
  public final LinearLayout editPdf;

  @NonNull
  public final LinearLayout excelToPDF;

  /**
   * imgPremium and imgStorage are the only ImageView fields.
   */
  @NonNull
  public final ImageView imgPremium;

  @NonNull
  public final ImageView imgStorage;

  @NonNull
  public final LinearLayout jpgToPDF;

  /**
   * Its id is layout_main, and the underscore form becomes the camelCase field name.
   */
  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LinearLayout mergePdf;

  @NonNull
  public final LinearLayout openPdf;

  @NonNull
  public final LinearLayout pdfToExcel;

  @NonNull
  public final LinearLayout pdfToJPG;

  @NonNull
  public final LinearLayout pdfToPPT;

  @NonNull
  public final LinearLayout pdfToWord;

  @NonNull
  public final LinearLayout pptToPDF;

  @NonNull
  public final LinearLayout protectPdf;

  @NonNull
  public final LinearLayout rotatePdf;

  @NonNull
  public final LinearLayout splitPdf;

  /**
   * The only child typed as RelativeLayout, matching the root's class but found by its own id.
   */
  @NonNull
  public final RelativeLayout toolbarX;

  @NonNull
  public final TextView txtAppName;

  @NonNull
  public final LinearLayout unlockPdf;

  @NonNull
  public final LinearLayout wordToPDF;

  /**
   * Takes the 21 found views in the same order bind finds them; swapping two arguments of the same
   * type would compile but bind the wrong views.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout compressPdf, @NonNull LinearLayout editPdf,
      @NonNull LinearLayout excelToPDF, @NonNull ImageView imgPremium,
      @NonNull ImageView imgStorage, @NonNull LinearLayout jpgToPDF,
      @NonNull LinearLayout layoutMain, @NonNull LinearLayout mergePdf,
      @NonNull LinearLayout openPdf, @NonNull LinearLayout pdfToExcel,
      @NonNull LinearLayout pdfToJPG, @NonNull LinearLayout pdfToPPT,
      @NonNull LinearLayout pdfToWord, @NonNull LinearLayout pptToPDF,
      @NonNull LinearLayout protectPdf, @NonNull LinearLayout rotatePdf,
      @NonNull LinearLayout splitPdf, @NonNull RelativeLayout toolbarX,
      @NonNull TextView txtAppName, @NonNull LinearLayout unlockPdf,
      @NonNull LinearLayout wordToPDF) {
    this.rootView = rootView;
    this.compressPdf = compressPdf;
    this.editPdf = editPdf;
    this.excelToPDF = excelToPDF;
    this.imgPremium = imgPremium;
    this.imgStorage = imgStorage;
    this.jpgToPDF = jpgToPDF;
    this.layoutMain = layoutMain;
    this.mergePdf = mergePdf;
    this.openPdf = openPdf;
    this.pdfToExcel = pdfToExcel;
    this.pdfToJPG = pdfToJPG;
    this.pdfToPPT = pdfToPPT;
    this.pdfToWord = pdfToWord;
    this.pptToPDF = pptToPDF;
    this.protectPdf = protectPdf;
    this.rotatePdf = rotatePdf;
    this.splitPdf = splitPdf;
    this.toolbarX = toolbarX;
    this.txtAppName = txtAppName;
    this.unlockPdf = unlockPdf;
    this.wordToPDF = wordToPDF;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only drives layout param creation; the add below runs only for a
    // true attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is assigned before each of the 21 lookups, so after a break it holds exactly the
      // view that failed.
      id = R.id.compressPdf;
      LinearLayout compressPdf = ViewBindings.findChildViewById(rootView, id);
      if (compressPdf == null) {
        break missingId;
      }

      id = R.id.editPdf;
      LinearLayout editPdf = ViewBindings.findChildViewById(rootView, id);
      if (editPdf == null) {
        break missingId;
      }

      id = R.id.excelToPDF;
      LinearLayout excelToPDF = ViewBindings.findChildViewById(rootView, id);
      if (excelToPDF == null) {
        break missingId;
      }

      id = R.id.imgPremium;
      // Assigned to ImageView, so a view with this id of another class would throw
      // ClassCastException instead of taking the missing-view path.
      ImageView imgPremium = ViewBindings.findChildViewById(rootView, id);
      if (imgPremium == null) {
        break missingId;
      }

      // The resource id uses an underscore, so a failure reports img_storage and not the field
      // name imgStorage.
      id = R.id.img_storage;
      ImageView imgStorage = ViewBindings.findChildViewById(rootView, id);
      if (imgStorage == null) {
        break missingId;
      }

      id = R.id.jpgToPDF;
      LinearLayout jpgToPDF = ViewBindings.findChildViewById(rootView, id);
      if (jpgToPDF == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.mergePdf;
      LinearLayout mergePdf = ViewBindings.findChildViewById(rootView, id);
      if (mergePdf == null) {
        break missingId;
      }

      id = R.id.openPdf;
      LinearLayout openPdf = ViewBindings.findChildViewById(rootView, id);
      if (openPdf == null) {
        break missingId;
      }

      id = R.id.pdfToExcel;
      LinearLayout pdfToExcel = ViewBindings.findChildViewById(rootView, id);
      if (pdfToExcel == null) {
        break missingId;
      }

      id = R.id.pdfToJPG;
      LinearLayout pdfToJPG = ViewBindings.findChildViewById(rootView, id);
      if (pdfToJPG == null) {
        break missingId;
      }

      id = R.id.pdfToPPT;
      LinearLayout pdfToPPT = ViewBindings.findChildViewById(rootView, id);
      if (pdfToPPT == null) {
        break missingId;
      }

      id = R.id.pdfToWord;
      LinearLayout pdfToWord = ViewBindings.findChildViewById(rootView, id);
      if (pdfToWord == null) {
        break missingId;
      }

      id = R.id.pptToPDF;
      LinearLayout pptToPDF = ViewBindings.findChildViewById(rootView, id);
      if (pptToPDF == null) {
        break missingId;
      }

      id = R.id.protectPdf;
      LinearLayout protectPdf = ViewBindings.findChildViewById(rootView, id);
      if (protectPdf == null) {
        break missingId;
      }

      id = R.id.rotatePdf;
      LinearLayout rotatePdf = ViewBindings.findChildViewById(rootView, id);
      if (rotatePdf == null) {
        break missingId;
      }

      id = R.id.splitPdf;
      LinearLayout splitPdf = ViewBindings.findChildViewById(rootView, id);
      if (splitPdf == null) {
        break missingId;
      }

      // toolbarX is assigned to RelativeLayout, unlike the LinearLayout tiles around it, so the
      // layout must use that class for this id.
      id = R.id.toolbarX;
      RelativeLayout toolbarX = ViewBindings.findChildViewById(rootView, id);
      if (toolbarX == null) {
        break missingId;
      }

      id = R.id.txtAppName;
      TextView txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      id = R.id.unlockPdf;
      LinearLayout unlockPdf = ViewBindings.findChildViewById(rootView, id);
      if (unlockPdf == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 21 views were found.
      id = R.id.wordToPDF;
      LinearLayout wordToPDF = ViewBindings.findChildViewById(rootView, id);
      if (wordToPDF == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only now; a layout with another root type would throw
      // ClassCastException even though every child was found.
      return new FragmentHomeBinding((RelativeLayout) rootView, compressPdf, editPdf, excelToPDF,
          imgPremium, imgStorage, jpgToPDF, layoutMain, mergePdf, openPdf, pdfToExcel, pdfToJPG,
          pdfToPPT, pdfToWord, pptToPDF, protectPdf, rotatePdf, splitPdf, toolbarX, txtAppName,
          unlockPdf, wordToPDF);
    }
    // If, for example, both mergePdf and splitPdf were absent, only mergePdf would appear, because
    // lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
