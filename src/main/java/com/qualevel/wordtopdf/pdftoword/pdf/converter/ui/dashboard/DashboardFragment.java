package com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.adapter.RecentAdapter;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding.FragmentDashboardBinding;

import org.json.JSONArray;

/**
 * Shows the stored recent list from DashboardViewModel in a RecyclerView.
 */
public class DashboardFragment extends Fragment {

    private FragmentDashboardBinding binding;
    private DashboardViewModel dashboardViewModel;
    private RecentAdapter recentAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        dashboardViewModel =
                new ViewModelProvider(this).get(DashboardViewModel.class);

        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        RelativeLayout root = binding.getRoot();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        binding.rcvRecent.setLayoutManager(mLayoutManager);
        recentAdapter = new RecentAdapter(getActivity());
        binding.rcvRecent.setAdapter(recentAdapter);

        // A load starts each time the view is created. The result arrives through getDataMyPDF(),
        // which is observed in onViewCreated.
        dashboardViewModel.getData(requireContext());

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Observer<JSONArray> dataObserver =
                objects -> {
                    // Update the UI
                    if (objects != null && objects.length() > 0){
                        recentAdapter.setNewData(objects);
                    }
                };

        // Bound to the view lifecycle, so the observer detaches in onDestroyView and a re-created
        // view does not stack observers.
        dashboardViewModel.getDataMyPDF().observe(getViewLifecycleOwner(), dataObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // Cancels a load that is still running when the view goes away. The view model may
        // outlive the view, so its composite stays open for the load of the next view.
        dashboardViewModel.getCompositeDisposable().clear();
    }
}
