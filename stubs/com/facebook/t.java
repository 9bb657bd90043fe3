// Stand-in for the sign-in SDK (not part of this project): the HTTP method of a Graph request.
package com.facebook;

public enum t {
    GET, POST, DELETE
}
