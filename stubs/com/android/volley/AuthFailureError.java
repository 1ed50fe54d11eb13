// Stand-in for the maker's Volley fork (outside code, not served).
package com.android.volley;

public class AuthFailureError extends VolleyError {
    public AuthFailureError(String message) {
        super(message, 401, null);
    }
}
