/*
 * Sorts a player's strength, dexterity and intelligence split into a numbered build, and checks
 * that a stat increase keeps the player in the build stored under KEY.
 */
package net.mcreator.akashiclibrary.util;

import net.minecraft.world.entity.player.Player;

public final class LibraryBuildProtection {
    public static final String KEY = "akashic_library_build_lock";
    private LibraryBuildProtection(){}
    /**
     * Returns 0 when the total is below 100; a stat at 70% or more gives 1, 5 or 4, otherwise two
     * stats each at 35% or more give 2, 3 or 6, e.g. 40/40/20 gives 2.
     */
    public static int identify(long s,long d,long i){ long t=s+d+i; if(t<100) return 0; if(s*100>=t*70)return 1; if(d*100>=t*70)return 5; if(i*100>=t*70)return 4; if(s*100>=t*35&&d*100>=t*35)return 2; if(s*100>=t*35&&i*100>=t*35)return 3; if(d*100>=t*35&&i*100>=t*35)return 6; return 0; }
    public static String name(int b){ return switch(b){case 1->"저거너트";case 2->"버서커";case 3->"스펠블레이드";case 4->"아크메이지";case 5->"건슬링거";case 6->"인찬터";default->"미정";}; }
    public static int locked(Player p){ return p.getPersistentData().getInt(KEY); }
    public static int current(Player p){ return identify(LibraryStatsHelper.getStrength(p),LibraryStatsHelper.getDexterity(p),LibraryStatsHelper.getIntelligence(p)); }
    public static boolean permits(Player p,String stat,int n){ int b=locked(p); if(b==0)return true; long s=LibraryStatsHelper.getStrength(p),d=LibraryStatsHelper.getDexterity(p),i=LibraryStatsHelper.getIntelligence(p); return permits(b,s,d,i,stat,n); }
    /**
     * With a build locked, n must be positive; e.g. locked 1 at 70/20/10 plus 10 dex yields build
     * 0 and is refused.
     */
    public static boolean permits(int locked,long s,long d,long i,String stat,int n){ if(locked==0)return true; if(n<=0)return false; if("str".equals(stat))s+=n; if("dex".equals(stat))d+=n; if("int".equals(stat))i+=n; return identify(s,d,i)==locked; }
}
