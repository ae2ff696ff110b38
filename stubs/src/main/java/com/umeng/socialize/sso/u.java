// Stand-in for com.umeng.socialize.sso.u, the SSO handler of the old (obfuscated) Umeng social SDK (not served by
// Maven Central): a(...) takes the platform activity's result.
package com.umeng.socialize.sso;

import android.content.Intent;

public interface u {
    void a(int requestCode, int resultCode, Intent data);
}
