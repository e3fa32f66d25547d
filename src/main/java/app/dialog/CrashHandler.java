/*
 * Handles an uncaught exception by building a crash report and then passing the exception on. The
 * report holds the package's version name and code and the static fields of Build, all collected
 * in the EpicManager's shared params map, followed by the printed stack trace. It is written to
 * crash.txt under the app's external files directory, and a toast reports where it was saved.
 * Whatever happens while logging, the finally block hands the crash to the manager's default
 * handler, or ends the process when there is none.
 */
package app.dialog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    
    /**
     * Supplies the params map, which is refilled on each crash, and the defaultHandler that the
     * crash is forwarded to.
     */
    public final EpicManager settings;
    
    public final Context context;
    
    public CrashHandler(EpicManager manager, Context context) {
        
        this.settings = manager;
        
        this.context = context;
        
    }
    
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        
        Context context = this.context;
        EpicManager settings = this.settings;
        
        try {
            
            PackageManager packageManager = context.getPackageManager();
            
            String packageName = context.getPackageName();
            
            StringBuilder report = new StringBuilder();
            
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            
            if(packageInfo != null) {
                
                // Clearing first keeps entries from an earlier report out of this one.
                settings.params.clear();
                
                settings.params.put("versionName", packageInfo.versionName);
                
                // versionCode is an int, so it is turned into a string because params holds string
                // values.
                settings.params.put("versionCode", packageInfo.versionCode +"");
                
                // getFields returns the public fields; the static ones are read with get(null).
                // Instance and null fields are skipped, and array fields are printed element by
                // element.
                for(Field f : Build.class.getFields()) {
                    
                    f.setAccessible(true);
                    
                    if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) || f.get(null) == null) {
                        continue;
                    }
                    
                    // An array's own toString prints only its type and hash, so array values are
                    // expanded element by element instead.
                    if (f.get(null).getClass().isArray()) {
                        
                        settings.params.put(f.getName(), Arrays.toString((Object[]) f.get(null)));
                        
                    } else {
                        
                        settings.params.put(f.getName(), f.get(null).toString());
                        
                    }
                    
                }
                
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                throwable.printStackTrace(printWriter);
                printWriter.close();
                final String stackTrace = stringWriter.toString();
                
                {
                    // When packageInfo is null this block is skipped, and an empty report is still
                    // written below.
                    report.append("===========Crash  Log  Begin============\n");
                    for (Map.Entry<String, String> entry : settings.params.entrySet()) {
                        report.append(String.format("%s = %s\n", entry.getKey(), entry.getValue()));
                    }
                    report.append(stackTrace);
                    report.append("\n===========Crash  Log   End==============");
                }
            }
            //保存路径
            File dir = context.getExternalFilesDir("crash");
            // getExternalFilesDir can return null when shared storage is unavailable; the
            // exception that follows lands in the catch, and the default handling still runs.
            String dirPath = dir.getAbsolutePath();
            File file = new File(dirPath, "crash.txt");
            if(!file.exists()) {
                file.createNewFile();
            }
            
            // The stream is opened without append mode, so it truncates the file and each crash
            // replaces the previous log.
            try (FileOutputStream s = new FileOutputStream(file)) {
                s.write(report.toString().getBytes());
            }
            
            // The message says the program hit an error and it was logged, followed by the file
            // path.
            String text = String.format("程序出现异常，已记录到日志\n路径:%s",file.getAbsolutePath());
            
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            
        } catch (Exception ignored) {
            // writing the log failed, the default handling below still runs
        } finally {
            //系统默认处理异常
            Thread.UncaughtExceptionHandler h = settings.defaultHandler;
            
            if (h != null) {
                
                h.uncaughtException(thread, throwable);
                
            }else {
                
                // Exit status 1 marks an abnormal end when no earlier handler was saved.
                System.exit(1);
                
            }
            
        }
        
    }
    
}
