/*
 * The XP calculator: the experience needed to go from the current level to the target level.
 */
package com.miriria.coc.modx.xp;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.miriria.coc.modx.R;
import com.miriria.coc.modx.common.CommonActivity;
import com.miriria.lib.helper.Function;

public class XPActivity extends CommonActivity {

    EditText txtCurrentLevel, txtTargetLevel;
    Button btnCalcXP;
    TextView txtResultXP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xp);
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back1);
        super.setTitleTB("XP Calculator");
        initView();
    }

    void initView() {
        txtCurrentLevel = (EditText) findViewById(R.id.txtCurrentLevel);
        txtTargetLevel = (EditText) findViewById(R.id.txtTargetLevel);
        txtResultXP = (TextView) findViewById(R.id.txtResultXP);
        btnCalcXP = (Button) findViewById(R.id.btnCalcXP);
        btnCalcXP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // empty or unparsable text gives -1, which the checks below reject
                int current = Function.getInt(txtCurrentLevel.getText());
                int target = Function.getInt(txtTargetLevel.getText());
                // Only the first problem found gets an error: the current level first, then the
                // target, then their order.
                if (current <= 0) {
                    txtCurrentLevel.setError("Enter your current level");
                } else if (target <= 0) {
                    txtTargetLevel.setError("Enter the target level");
                } else if (target <= current) {
                    txtTargetLevel.setError("Target level must be above the current level");
                } else {
                    // %,d adds grouping separators. For example, level 1 to 3 is getXPToNext(1) +
                    // getXPToNext(2) = 30 + 50 = 80 XP.
                    txtResultXP.setText(String.format("Level %d to %d = %,d XP", current, target, getXPBetween(current, target)));
                }
            }
        });
    }

    /**
     * The XP to go from level L to L + 1.
     */
    static long getXPToNext(int level) {
        if (level == 1) return 30;
        // Levels 2 to 200 grow by 50 each, so level 200 needs 50 * 199 = 9,950.
        if (level <= 200) return 50L * (level - 1);
        // Level 201 needs 500 + 9,500 = 10,000, and level 299 needs 59,000.
        if (level < 300) return 500L * (level - 200) + 9500;
        // From level 300 on, the step starts at 60,000 and grows by 1,000 per level.
        return 1000L * (level - 300) + 60000;
    }

    /**
     * Adds one step for each level from 'from' up to to - 1, keeping the sum in long. It returns 0
     * when 'to' is not above 'from'.
     */
    static long getXPBetween(int from, int to) {
        long xp = 0;
        for (int level = from; level < to; level++) {
            xp += getXPToNext(level);
        }
        return xp;
    }
}
