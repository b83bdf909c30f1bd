package com.register;

// Named only in com.components.AdapterRegistry's keep-list of classes; no code of the app uses it
public class RegisterActivity {
}
