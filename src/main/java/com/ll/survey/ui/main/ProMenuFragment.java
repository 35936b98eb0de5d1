/*
 * Bottom sheet that receives a Survey as a Parcelable argument, binds a price label and a pay
 * button, and opens fully expanded. showProMenuDialog creates it with that argument. The Unbinder
 * from onCreateView is kept and released in onDestroyView.
 */
package com.ll.survey.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;

public class ProMenuFragment extends BottomSheetDialogFragment {


  TextView tvPrice;
  Button btnGoPay;
  Unbinder unbinder;

  public static void showProMenuDialog(
      FragmentActivity activity, Survey survey) {
    ProMenuFragment fragment = new ProMenuFragment();
    Bundle args = new Bundle();
    args.putParcelable("survey", survey);
    fragment.setArguments(args);
    fragment.show(activity.getSupportFragmentManager(), "ProMenuFragment");
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_pro, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding after super clears the view fields and button listener for this view; a later
    // onCreateView binds afresh.
    unbinder.unbind();
  }

  @Override
  public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Survey s = getArguments().getParcelable("survey");

    // Posting delays the lookup until the view is attached inside the dialog's sheet container,
    // whose layout params carry the BottomSheetBehavior; from() throws if the parent has none.
    // STATE_EXPANDED opens the sheet to full height instead of the peek height.
    view.post(() -> {
      View parent = (View) view.getParent();
      BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
      behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    });
  }

  public void onViewClicked() {
  }
}
