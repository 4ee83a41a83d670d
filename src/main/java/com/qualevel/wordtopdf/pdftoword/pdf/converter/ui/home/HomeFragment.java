/*
 * Home screen that turns each tool button into a navigation action. Listeners are attached in
 * onViewCreated, once the binding exists. Most tools open ListPdfActivity with an action string
 * naming the tool, while merge, JPG to PDF and premium open their own activities. The binding
 * lives from onCreateView to onDestroyView and is dropped there.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding.FragmentHomeBinding;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.ListPdfActivity;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.ListPdfActivityMultiChoice;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.MyPDFActivity;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.PremiumActivity;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.base.BaseFragment;

public class HomeFragment extends BaseFragment {

    private FragmentHomeBinding binding;
    private HomeViewModel homeViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to this fragment through ViewModelProvider(this).
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initClickView();
    }

    /**
     * Needs a non-null binding, so it runs only from onViewCreated. Each listener looks up the
     * activity at click time through getActivity().
     */
    private void initClickView() {
        binding.openPdf.setOnClickListener(view -> openPdf());
        binding.pptToPDF.setOnClickListener(view -> onPPTtoPdf());
        binding.excelToPDF.setOnClickListener(view -> onXLStoPdf());
        binding.jpgToPDF.setOnClickListener(view -> onJPGtoPDF());
        binding.wordToPDF.setOnClickListener(view -> onWordToPdf());
        binding.pdfToJPG.setOnClickListener(view -> onPdftoJPG());
        binding.pdfToWord.setOnClickListener(view -> onPdftoWord());
        binding.pdfToPPT.setOnClickListener(view -> onPdftoPpt());
        binding.pdfToExcel.setOnClickListener(view -> onPdftoExcel());
        binding.protectPdf.setOnClickListener(view -> onProtect());
        binding.unlockPdf.setOnClickListener(view -> onUnLock());
        binding.rotatePdf.setOnClickListener(view -> onRotate());
        binding.splitPdf.setOnClickListener(view -> onSplit());
        binding.mergePdf.setOnClickListener(view -> onMerge());
        binding.compressPdf.setOnClickListener(view -> onCompress());
        binding.imgPremium.setOnClickListener(view -> onStartPremium());
        binding.editPdf.setOnClickListener(view -> editPdf());

        // The bounce animation starts on the premium icon once per view creation and is loaded
        // with the current activity as context.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        binding.imgPremium.startAnimation(anim);
    }

    private void editPdf() {
        // Tools that pick a single PDF differ only in the action string handed to
        // ListPdfActivity.startListPdfActivity, such as "edit" here and "compress" below.
        ListPdfActivity.startListPdfActivity("edit", getActivity());
    }

    private void onCompress() {
        ListPdfActivity.startListPdfActivity("compress", getActivity());
    }

    private void onMerge() {
        // Merge opens ListPdfActivityMultiChoice with a plain Intent and no action string, unlike
        // the single-choice tools.
        startActivity(new Intent(getActivity(), ListPdfActivityMultiChoice.class));
    }

    private void onSplit() {
        ListPdfActivity.startListPdfActivity("split", getActivity());
    }

    private void onRotate() {
        ListPdfActivity.startListPdfActivity("rotate", getActivity());
    }

    /**
     * The unlock button maps to "removePassword"; action names do not follow the button names.
     */
    private void onUnLock() {
        ListPdfActivity.startListPdfActivity("removePassword", getActivity());
    }

    /**
     * The protect button maps to "addPassword".
     */
    private void onProtect() {
        ListPdfActivity.startListPdfActivity("addPassword", getActivity());
    }

    private void onPdftoExcel() {
        ListPdfActivity.startListPdfActivity("pdfToExcel", getActivity());
    }

    private void onPdftoPpt() {
        ListPdfActivity.startListPdfActivity("pdfToPPT", getActivity());
    }

    private void onPdftoWord() {
        ListPdfActivity.startListPdfActivity("pdfToWord", getActivity());
    }

    private void onPdftoJPG() {
        ListPdfActivity.startListPdfActivity("pdfToJPG", getActivity());
    }

    private void onWordToPdf() {
        ListPdfActivity.startListPdfActivity("wordToPDF", getActivity());
    }

    /**
     * JPG to PDF skips the PDF list and opens MyPDFActivity with a plain Intent carrying no
     * extras.
     */
    private void onJPGtoPDF() {
        startActivity(new Intent(getActivity(), MyPDFActivity.class));
    }

    private void onXLStoPdf() {
        ListPdfActivity.startListPdfActivity("excelToPDF", getActivity());
    }

    private void onPPTtoPdf() {
        ListPdfActivity.startListPdfActivity("pptToPDF", getActivity());
    }

    /**
     * Opening a PDF reuses the same list screen with the "open" action.
     */
    private void openPdf() {
        ListPdfActivity.startListPdfActivity("open", getActivity());
    }

    private void onStartPremium() {
        // Premium is started through PremiumActivity's own static helper, which receives the host
        // activity.
        PremiumActivity.startPremiumActivity(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are gone after this point; clearing the reference avoids holding them until
        // the fragment itself is destroyed.
        binding = null;
    }
}
