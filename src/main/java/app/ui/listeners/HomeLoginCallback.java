package app.ui.listeners;

import android.content.Intent;

import com.alreren.coloringbooksticker.freeapp.Activity.HomeActivity;
import com.alreren.coloringbooksticker.freeapp.Activity.HomePageActivity;
import com.alreren.coloringbooksticker.freeapp.R;

import app.model.DrawingData;
import app.util.AppConstants;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeLoginCallback implements Callback<DrawingData> {
    public final HomeActivity activity;

    public HomeLoginCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<DrawingData> call, Response<DrawingData> response) {

        try {
            DrawingData mDrawingData = response.body();

            // Clearing first empties the old list object for anyone still holding it. If the body
            // or its list is null, the exception is caught and the dialogs close as on a failure.
            AppConstants.templates.clear();
            AppConstants.templates = mDrawingData.drawings;
            activity.startActivity(new Intent(activity, HomePageActivity.class));

            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

            AppConstants.dismissDialogs();
        } catch (Exception e) {
            e.printStackTrace();
            AppConstants.dismissDialogs();
        }

    }

    @Override
    public void onFailure(final Call<DrawingData> call, Throwable t) {
        call.cancel();
        AppConstants.dismissDialogs();
    }
}
