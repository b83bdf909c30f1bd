package com.progress;

// Named only in com.components.AdapterRegistry's keep-list of classes; no code of the app uses it
public class ProgressView {
}
