package app.callbacks;

import com.google.android.material.chip.Chip;

import dev.markgroup.miband4.FaceActivity;
import dev.markgroup.miband4.R;
import dev.markgroup.miband4.Tag;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TagsLoadCallback implements Callback<List<Tag>> {

    public final FaceActivity activity;

    public TagsLoadCallback(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response) {
        List<Tag> tags = response.body();
        if (tags != null && !tags.isEmpty()) {
            for (Tag tag : tags) {
                // Inflating with a null parent leaves the chip without layout parameters until
                // addView gives it the chip group's defaults.
                Chip chip = (Chip) activity.getLayoutInflater().inflate(R.layout.chip_view, null);
                chip.setTextAppearanceResource(R.style.Theme_GenderChip);
                chip.setText(tag.getTag());
                activity.chipGroup.addView(chip);
            }
        }
    }

    @Override
    public void onFailure(Call<List<Tag>> call, Throwable t) {
    }
}
