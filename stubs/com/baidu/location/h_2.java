// Stand-in for the Baidu location SDK's client options, written from the app's callers; the single fix needs none of them.
package com.baidu.location;

public class h_2 {

    public enum a_2 {
        Hight_Accuracy
    }

    public void a(a_2 mode) {
    }

    public void a(String coorType) {
    }

    public void a(int scanSpan) {
    }

    public void a(boolean flag) {
    }

    public void b(boolean flag) {
    }

    public void c(boolean flag) {
    }

    public void e(boolean flag) {
    }

    public void f(boolean flag) {
    }

    public void h(boolean flag) {
    }

    public void i(boolean flag) {
    }

    public void j(boolean flag) {
    }
}
