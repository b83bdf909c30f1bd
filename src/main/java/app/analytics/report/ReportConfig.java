/*
 * Holds report switches that cannot change once built, assembled through a Builder. The builder
 * starts with debug off and all other switches on, and its setters return the builder for
 * chaining. build copies the debug and crash switches into the final fields.
 */
package app.analytics.report;

/**
 * 上报配置
 */
public final class ReportConfig {
    /**
     * Final and public, so a built config cannot change; the getters return these same values.
     */
    public final boolean debugEnabled;
    public final boolean crashReportEnabled;

    /**
     *
     * @param builder 构建者
     */
    private ReportConfig(Builder builder) {
        debugEnabled = builder.debugEnabled;
        crashReportEnabled = builder.crashReportEnabled;
    }

    /**
     * 判断Debug是否开启
     */
    public boolean getDebugEnabled() {
        return debugEnabled;
    }

    /**
     * 判断Crash上报是否开启
     */
    public boolean getCrashReportEnabled() {
        return crashReportEnabled;
    }

    /**
     * 配置Builder
     */
    public final static class Builder{
        private boolean debugEnabled;
        private boolean cpuReportEnabled;
        private boolean nativeReportEnabled;
        private boolean memoryReportEnabled;
        private boolean anrReportEnabled;
        private boolean crashReportEnabled;

        /**
         * Defaults: debug off; CPU, native, memory, ANR and crash reporting on.
         */
        public Builder() {
            //默认开启
            debugEnabled = false;
            cpuReportEnabled = true;
            nativeReportEnabled = true;
            memoryReportEnabled = true;
            anrReportEnabled = true;
            crashReportEnabled = true;
        }

        /**
         * 设置Debug开关
         */
        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        /**
         * 禁用CPU上报
         */
        public Builder disableCpuReport() {
            this.cpuReportEnabled = false;
            return this;
        }

        /**
         * 禁用ANR上报
         */
        public Builder disableAnrReport() {
            this.anrReportEnabled = false;
            return this;
        }

        /**
         * 构建上报配置
         */
        public ReportConfig build() {
            // A builder can be reused; each call copies its current switches into a new config.
            return new ReportConfig(this);
        }

    }
}
