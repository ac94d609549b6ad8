/*
 * Decides what the splash screen shows before the main activity opens. onCreate hides the controls
 * and binds the service; once the service connects, serviceChecking either schedules MainActivity
 * after a 3000 ms delay for a registered user or offers a login button. onResume runs checking,
 * which first verifies that the package named by ServiceUtils.DOWNLOAD_CHAMPAKA is installed at
 * version code appVerMIN or higher. If it is not, the button downloads the APK through the
 * DownloadChampaka task, which reports progress to the bar and then opens the package installer.
 * The static reason field carries checkApp's verdict to checking.
 */
package com.fenterio.pitaaka.tixxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.fenterio.pitaaka.aidl.ServiceUtils;
import com.fenterio.pitaaka.tixxy.services.Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class SplashActivity extends BaseServiceActivity
{
    /**
     * Delay in milliseconds before a registered user is forwarded to MainActivity.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private ServiceUtils serviceUtils;

    private static final int CHAMAPAKA_NOT_ISTALED = 0;
    private static final int CHAMAPAKA_NOT_SUPPORT_VERSION = 1;


    /**
     * Static, so it is shared by every SplashActivity instance; only checkApp writes it, and
     * checking's switch reads it to pick the prompt text.
     */
    private static int reason = CHAMAPAKA_NOT_ISTALED;


    @Bind(R.id.progressBar) ProgressBar progressBar;
    @Bind(R.id.textView)  TextView text;
    @Bind(R.id.btnLogin) Button btnLogin;
    DownloadChampaka downloadChampaka;

    /**
     * Minimum accepted versionCode of the required package: an installed version code of 31245
     * fails the check, and 31246 passes.
     */
    private int appVerMIN = 31246;
    private boolean onDownload = false;
    /**
     * Posts the delayed launch so that it can be cancelled in onStop and before it is posted
     * again.
     */
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Progress is published as a percentage, so a maximum of 100 maps it directly onto the
        // bar.
        progressBar.setMax(100);
        // Both controls stay hidden until serviceChecking or checking decides which prompt to
        // show.
        btnLogin.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        serviceUtils = this.getServiceUtils();

        this.bindService();

    }

    @Override
    protected void onServerConnected(ComponentName className, IBinder service) {
        serviceChecking();
    }

    @Override
    protected void onServerDisconnected(ComponentName className)
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        checking();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Cancels a pending delayed launch, so leaving the splash before the 3000 ms pass stops
        // MainActivity from being started and this activity from being finished in the background.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Asks the bound service whether the user is registered; a RemoteException is only logged and
     * leaves the UI as it was.
     */
    private void serviceChecking() {
        try{
            if (getService().isRegistered())
            {
                Log.d("onServiceConnected", " ---- User Sudah Register");
                btnLogin.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // Dropping earlier callbacks first means that calls from both onServerConnected
                // and onResume queue only one launch.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {

                    /*
                     * Showing splash screen with a timer.
                     */

                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        // Start your app main activity
                        MainActivity.startThisActivity(SplashActivity.this);

                        // close this activity
                        finish();
                    }
                }, SPLASH_TIME_OUT);
            }else{

                btnLogin.setText("Please Login");
                btnLogin.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                btnLogin.setEnabled(true);
                // A click asks ServiceUtils to start registration; this screen checks again on its
                // next onResume.
                btnLogin.setOnClickListener(mRegisterListener);
            }
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on every resume, so it re-evaluates the package after the user returns from the
     * installer. If the package is acceptable, it binds when not yet bound or, when bound with a
     * live service, repeats the registration check; otherwise it turns the button into a download
     * or update prompt.
     */
    private void checking()
    {
        if (checkApp())
        {
            Log.d("checking", "-------- Bound ------ " + isBound);
            if (!isBound)
            {
                this.bindService();
            }else{
                if (this.getService() !=null)
                {
                    serviceChecking();
                }
            }
        }else
        {
            // The default branch uses the same update texts as CHAMAPAKA_NOT_SUPPORT_VERSION.
            switch (reason)
            {
                case CHAMAPAKA_NOT_ISTALED:
                    text.setText(R.string.text_download);
                    btnLogin.setText(R.string.text_download_champaka);
                    btnLogin.setEnabled(true);
                    break;
                case CHAMAPAKA_NOT_SUPPORT_VERSION:
                    text.setText(R.string.text_update);
                    btnLogin.setText(R.string.text_update_champaka);
                    btnLogin.setEnabled(true);
                    break;
                default:
                    text.setText(R.string.text_update);
                    btnLogin.setText(R.string.text_update_champaka);
                    btnLogin.setEnabled(true);
            }
            btnLogin.setOnClickListener(mDownloadListener);
            btnLogin.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Returns true only when the package is installed with a versionCode of at least appVerMIN;
     * getPackageInfo throws NameNotFoundException when the package is absent, which maps to
     * CHAMAPAKA_NOT_ISTALED.
     */
    private boolean checkApp()
    {
        boolean ok = true;
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(ServiceUtils.DOWNLOAD_CHAMPAKA, 0);

            if (pInfo.versionCode < appVerMIN)
            {
                reason = CHAMAPAKA_NOT_SUPPORT_VERSION;
                ok = false;
            }

        } catch (PackageManager.NameNotFoundException e)
        {
            reason = CHAMAPAKA_NOT_ISTALED;
            ok = false;
        }

        return ok;

    }

    /**
     * Starts a download of the APK at Helper.APK_DOWNLOAD; each click creates a new task because
     * an AsyncTask instance can be executed only once.
     */
    private View.OnClickListener mDownloadListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {

            btnLogin.setText("Downloading champaka");
            // Disabling the button keeps a second download from starting while this one runs;
            // onPostExecute re-enables it only on failure.
            btnLogin.setEnabled(false);
            btnLogin.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
            downloadChampaka = new DownloadChampaka(SplashActivity.this);
            downloadChampaka.execute(Helper.APK_DOWNLOAD);
        }
    };

    private View.OnClickListener mRegisterListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
             serviceUtils.do_register();
        }
    };

    /**
     * Downloads the URL given as the first argument into the app's files directory as chmp.apk,
     * publishing percentage progress, and returns "OK" or "ERROR" for onPostExecute to act on.
     */
    class DownloadChampaka extends AsyncTask<String, String, String> {
        Context mContext;
        public DownloadChampaka(Context context) {
            this.mContext = context;
        }

        /**
         * Set in doInBackground and read by onPostExecute to locate the saved file.
         */
        String path;
        @Override
        protected String doInBackground(String... urls)
        {
            int count = 0;
            try {
                onDownload = true;
                URL url = new URL(urls[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();

                path = getFilesDir() + "/chmp.apk";

                FileOutputStream output = openFileOutput("chmp.apk", MODE_WORLD_READABLE);
                InputStream input = conexion.getInputStream();
                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) > 0) {
                    total += count;
                    // total is a long, so total * 100 cannot overflow on large files; for example,
                    // 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.close();
                input.close();

                return "OK";

            } catch (Exception e) {
                // Any failure, from opening the connection to writing the file, is reported as
                // "ERROR".
                e.printStackTrace();
            }
            return "ERROR";
        }


        @Override
        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread with the percentage string published by doInBackground.
            progressBar.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String res) {
            // On success, an ACTION_VIEW intent with the APK MIME type opens the installer. On
            // failure, the button is re-enabled and still carries mDownloadListener, so a click
            // retries with a fresh task.
            if (res.equals("OK")) {
                Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                promptInstall.setDataAndType(
                        Uri.fromFile(new File(Uri.parse(path).getPath())),
                        "application/vnd.android.package-archive");
                    mContext.startActivity(promptInstall);
            } else {
                Toast.makeText(mContext, "Connection Error", Toast.LENGTH_LONG).show();
                btnLogin.setText("Retry Download");
                btnLogin.setEnabled(true);
            }
        }
    }
}
