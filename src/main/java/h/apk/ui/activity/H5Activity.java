/*
 * Shows a web page in a full-size AgentWeb view: initView finds the container, and initData builds
 * the AgentWeb inside it and loads a fixed address.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;

import h.apk.R;
import h.apk.app.AppActivity;

public class H5Activity extends AppActivity {
    protected AgentWeb mAgentWeb;
    private LinearLayout mContainer;

    public static void start(Context context) {
        context.startActivity(new Intent(context, H5Activity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acticity_h5;
    }

    @Override
    protected void initView() {
        mContainer = findViewById(R.id.container);
    }

    @Override
    protected void initData() {
        // Relies on initView having already set mContainer. The web view fills it in both
        // directions, closeIndicator turns off the indicator, and ready().go() starts the load.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go("http://203.0.113.10:81/");

    }
}
