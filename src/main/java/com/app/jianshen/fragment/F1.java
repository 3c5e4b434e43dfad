/*
 * Shows today's step count, progress toward the step target, an estimated calorie figure and the
 * compass direction, all driven by two sensor callbacks. onCreateView binds the widgets and calls
 * init. init seeds StepSensorBase.CURRENT_SETP from the stored count and registers a
 * StepSensorAcceleration and an OrientSensor, with this fragment as the callback for both. Each
 * Step callback writes the new count under "stepNum" and currentTime, and updateUi then reads it
 * back along with S.getU to redraw. Orient only stores the direction, which appears at the next
 * redraw.
 */
package com.app.jianshen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.jianshen.HistoryActivity;
import com.app.jianshen.OptionActivity;
import com.app.jianshen.R;
import com.app.jianshen.db.StepDBService;
import com.app.jianshen.step.orient.OrientSensor;
import com.app.jianshen.step.step.StepSensorAcceleration;
import com.app.jianshen.step.step.StepSensorBase;
import com.app.jianshen.util.S;
import com.app.jianshen.util.T;
import com.app.jianshen.view.ProgressView;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class F1 extends Fragment  implements StepSensorBase.StepCallBack, OrientSensor.OrientCallBack {

    View view;
    ProgressView pv;
    TextView tvStep,tvNum,tvMuBiao;
    DecimalFormat df = new DecimalFormat("#0.00");
    DecimalFormat df1 = new DecimalFormat("#0.0000");
    int bTemp = 0;
    String direction = "";
    String currentTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused when the fragment's view is recreated,
        // but the lookups and init below still run every time.
        if (view==null) {
            view = inflater.inflate(R.layout.fragment_f1, container, false);
        }

        pv = view.findViewById(R.id.pv);
        tvMuBiao = view.findViewById(R.id.tvMuBiao);
        tvNum = view.findViewById(R.id.tvNum);
        tvStep = view.findViewById(R.id.tvStep);

        bTemp = S.getInt(getActivity(),"stepNum",currentTime);
        init();

        view.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),OptionActivity.class));
            }
        });

        view.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),HistoryActivity.class));
            }
        });

        return view;
    }



    // 计步器监听
    private StepSensorBase mStepSensor;
    @Override
    public void onResume() {
        super.onResume();
        updateUi();
    }

    public void updateUi() {
        JSONObject user = S.getU();
        double steps = S.getInt(getActivity(),"stepNum",currentTime);
        // Percentage of the "num" target; steps is a double, so this is floating division, e.g.
        // 4500 steps against 9000 gives 50.0, shown as 50.00%.
        double progress = steps/user.optInt("num") * 100;
        // Calories are weight × steps × 50 / 100 / 1000 × 1.036, e.g. weight 60 and 10000 steps
        // give 310.8, shown as 310.8000; "weight" must hold a numeric string or parseDouble
        // throws.
        tvNum.setText("已完成目标步数：" + df.format(steps/user.optInt("num") * 100) + "%\n"
                +"已消耗热量：" + df1.format(Double.parseDouble(user.optString("weight")) * steps * 50 / 100 / 1000 * 1.036) + "kcal\n"
                +"当前方向：" + direction);

        tvMuBiao.setText("目标步数：" + user.optInt("num") + "步");
        pv.setProgress((float) progress);
    }


    private void init() {
        //步数
        currentTime = T.getTime();  // 当前时间

        String timeT = T.getTimeT();


        // A zero count for currentTime triggers the block below, which writes the count stored
        // under the timeT key to StepDBService, but only when isSave(timeT) returns false.
        int temp = S.getInt(getActivity(),"stepNum",currentTime);
        if (temp==0) {
            int yesTemp = S.getInt(getActivity(), "stepNum", timeT);
            if (!StepDBService.getInstence(getActivity()).isSave(timeT)) {
                StepDBService.getInstence(getActivity()).save(yesTemp, timeT);
            }
        }
        StepSensorBase.CURRENT_SETP = temp;


        tvStep.setText(" 今日步数："+ StepSensorBase.CURRENT_SETP +"步");

        // 启动计步（视图重建时先注销上一次的监听）
        if (mStepSensor != null) {
            mStepSensor.unregisterStep();
            mOrientSensor.unregisterOrient();
        }
        mStepSensor = new StepSensorAcceleration(getActivity(), this);
        // registerStep returns false when counting cannot start; the fragment then only shows a
        // toast and keeps displaying the stored count.
        boolean can = mStepSensor.registerStep();
        if (!can)  {
            Toast.makeText(getActivity(), "计步功能不可用！", Toast.LENGTH_SHORT).show();
        }


        mOrientSensor = new OrientSensor(getActivity(),this);
        boolean can1 = mOrientSensor.registerOrient();
        if (!can1)  {
            Toast.makeText(getActivity(), "方向功能不可用！", Toast.LENGTH_SHORT).show();
        }

        // The cast makes the division floating; with int division any count below the target would
        // give 0 progress.
        double progress = temp/(double)S.getU().optInt("num") * 100;
        pv.setProgress((float) progress, 1500L, view.findViewById(R.id.tvValue));


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销事件
        mStepSensor.unregisterStep();
        mOrientSensor.unregisterOrient();
    }

    // 方向传感器监听
    private OrientSensor mOrientSensor;

    @Override
    public void Orient(String result, int degree) {
        // Only stored here; the text shows it at the next updateUi, which a step or onResume
        // triggers.
        direction = result;
    }


    @Override
    public void Step(int StepCount) {
        // Written first because updateUi reads the count back through S.getInt rather than taking
        // it as an argument.
        S.setInt(getActivity(),"stepNum",currentTime,StepCount);
        tvStep.setText(" 今日步数："+StepCount+"步");
        updateUi();
    }
}
