/*
 * City picker built on a Spinner whose list starts with a prompt entry, followed by the names of
 * the available cities from Constants in their stored order. The prompt at index 0 is grey and
 * disabled in the dropdown. Each selection is reported through the optional CallbackCityIiko with
 * the spinner position and its text. Only the constructor that takes a callback sets it, and with
 * the other constructors selections are ignored.
 */
package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.utils.constants.Constants;

import java.util.ArrayList;
import java.util.Objects;

public class CustomSpinnerView extends FrameLayout {

    @BindView(R.id.spinnerCity)
    Spinner mSpinnerCity;

    private CallbackCityIiko callbackCityIiko;

    public CustomSpinnerView(@NonNull Context context, CallbackCityIiko callbackCityIiko) {
        super(context);
        this.callbackCityIiko = callbackCityIiko;
        initialize();
    }

    public CustomSpinnerView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public CustomSpinnerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CustomSpinnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @RequiresApi(api = 21)
    public CustomSpinnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    private void initialize() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.custom_spinner_layout, this);
        // inflate with a root returns that root, so view is this object and both arguments refer
        // to the same view.
        ButterKnife.bind(view, this);

        final ArrayList<String> cities = new ArrayList<>();
        // Index 0 is the prompt, so the city at index i of getCitiesAvailable appears at spinner
        // position i + 1.
        cities.add(getContext().getString(R.string.choose_city));

        for (int i = 0; i < Constants.Companion.getInstance().getCitiesAvailable().size(); i++) {
            // requireNonNull throws a NullPointerException if any city entry is null, which stops
            // construction.
            cities.add(Objects.requireNonNull(Constants.Companion.getInstance().getCitiesAvailable().get(i)).getCityName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()),
                android.R.layout.simple_spinner_dropdown_item, cities) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerCity.setAdapter(adapter);

        mSpinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // Callers receive the raw position, so 0 carries the prompt text rather than a
                // city name.
                if (callbackCityIiko != null) {
                    callbackCityIiko.cityCallback(position, cities.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Receives the selected spinner position and the text shown at that position.
     */
    public interface CallbackCityIiko {
        void cityCallback(int position, String name);
    }
}
