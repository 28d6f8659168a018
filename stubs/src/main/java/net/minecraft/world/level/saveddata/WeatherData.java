// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.level.saveddata;

/** The world's weather counters; the server logs each change as a player would see it. */
public class WeatherData {
    private int clearWeatherTime;
    private int rainTime;
    private int thunderTime;
    private boolean raining;
    private boolean thundering;

    public int getClearWeatherTime() {
        return clearWeatherTime;
    }

    public int getRainTime() {
        return rainTime;
    }

    public int getThunderTime() {
        return thunderTime;
    }

    public boolean isRaining() {
        return raining;
    }

    public boolean isThundering() {
        return thundering;
    }

    public void setClearWeatherTime(int ticks) {
        clearWeatherTime = ticks;
    }

    public void setRainTime(int ticks) {
        rainTime = ticks;
    }

    public void setThunderTime(int ticks) {
        thunderTime = ticks;
    }

    public void setRaining(boolean value) {
        raining = value;
    }

    public void setThundering(boolean value) {
        thundering = value;
    }
}
