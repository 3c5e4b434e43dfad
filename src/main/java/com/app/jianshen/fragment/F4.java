/*
 * Body-metrics screen: it starts the Electrocardiogram view's drawing and prints height, weight,
 * BMI and a weight verdict taken from the stored profile.
 */
package com.app.jianshen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.jianshen.R;
import com.app.jianshen.util.S;
import com.app.jianshen.view.Electrocardiogram;

import java.text.DecimalFormat;

public class F4 extends Fragment {
    View view;
    TextView tv;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_f4, container, false);
        tv = view.findViewById(R.id.tv);
        Electrocardiogram mElectrocardiogram = view.findViewById(R.id.electrocardiogram);
        mElectrocardiogram.startDraw();
        update();
        return view;
    }

    public void update() {
        double height = S.getU().optDouble("height");
        double weight =  S.getU().optDouble("weight");

        // BMI with height in cm, e.g. 65 kg at 170 cm: 65 / 28900 × 10000 = 22.49.
        String text = "身高：" + height + "cm\n体重："+ weight +"kg\nBMI指数："+ new DecimalFormat("0.00").format(weight / (height * height) * 10000) +"\n";
        // Standard weight is (height − 100) × 0.9, give or take 10%: 170 cm gives 63, so 56.7 to
        // 69.3.
        double low = (height - 100) * 0.9 - (height - 100) * 0.9 * 0.1;
        double high = (height - 100) * 0.9 + (height - 100) * 0.9 * 0.1;

        // Strict comparisons: a weight exactly equal to low falls to the underweight branch, and
        // one equal to high counts as overweight.
        if (weight > low && weight < high) {
            text = text + "体重标准，建议适当运动";
        } else if (weight >= high) {
            text = text + "体重超重，建议加强运动";
        } else {
            text = text + "体重偏瘦，建议散散步";
        }

        tv.setText(text);

    }
}
