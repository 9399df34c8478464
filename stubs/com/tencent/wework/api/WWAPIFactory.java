/*
 * Stand-in for the WeCom (WeWork) SDK's WWAPIFactory and its client. The client checks the WeCom
 * app (package com.tencent.wework) through PackageManager and hands each message to it by an
 * explicit Intent (ACTION_SEND_MESSAGE, resolved to the WeCom app's activity) whose extras are
 * BaseMessage.toBundle(). The stand-in takes no answers back from WeCom, so a handler given to
 * sendMessage is not called.
 */
package com.tencent.wework.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.tencent.wework.api.model.BaseMessage;

public class WWAPIFactory {

    public static final String WEWORK_PACKAGE = "com.tencent.wework";
    public static final String ACTION_SEND_MESSAGE = "com.tencent.wework.api.action.SEND_MESSAGE";
    /** Extras added beside the message's own: the caller's package and its registered schema. */
    public static final String EXTRA_CALLER_PACKAGE = "callerPackage";
    public static final String EXTRA_SCHEMA = "schema";

    public static IWWAPI createWWAPI(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new Client(app);
    }

    private static class Client implements IWWAPI {
        private final Context context;
        private String schema;

        Client(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String schema) {
            this.schema = schema;
            return schema != null && !schema.isEmpty();
        }

        @Override
        public boolean isWWAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WEWORK_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWWAppSupportAPI() {
            return resolve(new Intent(ACTION_SEND_MESSAGE).setPackage(WEWORK_PACKAGE)) != null;
        }

        @Override
        public boolean sendMessage(BaseMessage message) {
            if (message == null || !isWWAppInstalled()) {
                return false;
            }
            Intent intent = new Intent(ACTION_SEND_MESSAGE).setPackage(WEWORK_PACKAGE);
            ResolveInfo target = resolve(intent);
            if (target == null) {
                return false;
            }
            intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            intent.putExtras(message.toBundle());
            intent.putExtra(EXTRA_CALLER_PACKAGE, context.getPackageName());
            intent.putExtra(EXTRA_SCHEMA, schema);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }

        @Override
        public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
            return sendMessage(message);
        }

        private ResolveInfo resolve(Intent intent) {
            return context.getPackageManager().resolveActivity(intent, 0);
        }
    }
}
