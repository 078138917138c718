package co.torsaria.medical.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import co.torsaria.medical.R;
import co.torsaria.medical.presenters.BasePresenter;

/**
 * An activity of the older screens, with a presenter P: it finds its views (findViews), then
 * sets them up (actionsViews), and shows toasts and a loading dialog.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    private AlertDialog loading;

    public abstract void findViews();

    public abstract void actionsViews();

    public void showToast(String text, int gravity) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public void showLoading(String text) {
        hideLoading();
        View view = LayoutInflater.from(this).inflate(R.layout.loading, null);
        ((TextView) view.findViewById(R.id.message)).setText(text);
        loading = new AlertDialog.Builder(this).setView(view).setCancelable(false).show();
    }

    public void hideLoading() {
        if (loading != null) loading.dismiss();
        loading = null;
    }
}
