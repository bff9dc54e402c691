/*
 * Adds a "Death Note" book to a Bukkit server: the dn command records players in a comma-separated
 * "users" config string and drops them a writable book, and editing that book schedules the death
 * of any online player named on its last page. The config string is the only state shared between
 * the command and the event handler. Kills are timed on a private executor and then handed to the
 * server scheduler.
 */
package me.brinoto.firstmod;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class Firstmod extends JavaPlugin implements Listener, CommandExecutor {
	private final static Logger LOGGER = Logger.getLogger(Firstmod.class.getName());	
	@Override
    public void onEnable() {
		LOGGER.info("[Death Note]: Launching...");
        LOGGER.info("[Death Note]: Support the development by donating: donate.example/deathnote");
        // Registering the plugin as its own listener is what lets onEditBook receive book edits.
        getServer().getPluginManager().registerEvents(this, this);
        getConfig().options().copyDefaults();
        saveDefaultConfig();

    }

    @Override
    public void onDisable() {
    }
    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	// Returning false makes Bukkit print the command's usage. A lone argument is accepted only
    	// for "get", so give and remove always have args[1].
    	if(!(sender instanceof Player player) || args.length == 0 || args.length == 1 && !args[0].equalsIgnoreCase("get")) return false;
    	if(label.equalsIgnoreCase("dn")) {
    		if(args[0].equalsIgnoreCase("get")) {
    			if(player.hasPermission("deathnote.get")){
	    			// Taking the block's location rounds the player's position down to whole block
	    			// coordinates.
	    			Location loc = player.getLocation().getBlock().getLocation();
	    			// Each name is appended with a trailing comma, so "Alex," then "Bob," gives
	    			// "Alex,Bob,". A repeated get adds the name again.
	    			getConfig().set("users", getConfig().getString("users") + player.getName() + ",");
	    			saveConfig();			
	    			// A book and quill stays editable, which is what later raises
	    			// PlayerEditBookEvent.
	    			ItemStack book = new ItemStack(Material.BOOK_AND_QUILL);
	    			BookMeta meta = (BookMeta) book.getItemMeta();
	    			meta.setTitle("Death Note");
	    			meta.setDisplayName("Death Note");
	    			meta.setAuthor("Ryuk");
	    			meta.addPage("The human whose name is written in this note shall die in 40 seconds. (use next page)");
	    			book.setItemMeta(meta);
	    			loc.getWorld().dropItemNaturally(loc, new ItemStack(book));
	    			player.playSound(loc, Sound.AMBIENT_CAVE, 1, 1);
	    			player.sendMessage("A note has been dropped");
	    			LOGGER.info("note dropped for " + player.getName());
    			} else {
    				player.sendMessage("You do not have permission (check Luckperms?)");
    			}
    		} else if(args[0].equalsIgnoreCase("give")) {
    			if(player.hasPermission("deathnote.give")){
                    // Only online players are found, so an offline name gives null and the usage
                    // message.
                    Player target = getServer().getPlayer(args[1]);
					if(target == null) return false;
        			Location loc = target.getLocation().getBlock().getLocation();
        			getConfig().set("users", getConfig().getString("users") + target.getName() + ",");
        			saveConfig();
                    ItemStack book = new ItemStack(Material.BOOK_AND_QUILL);
        			BookMeta meta = (BookMeta) book.getItemMeta();
	    			meta.setTitle("Death Note");
	    			meta.setDisplayName("Death Note");
	    			meta.setAuthor("Ryuk");
	    			meta.addPage("The human whose name is written in this note shall die in 40 seconds. (use next page)");
	    			book.setItemMeta(meta);
	    			loc.getWorld().dropItemNaturally(loc, new ItemStack(book));
	    			target.playSound(loc, Sound.AMBIENT_CAVE, 1, 1);
	    			target.sendMessage("A note has been dropped");
	    			player.sendMessage("note dropped for " + target.getName());
	    			LOGGER.info("note dropped for " + target.getName());
    			}
    		} else if(args[0].equalsIgnoreCase("remove")) {
    			if(player.hasPermission("deathnote.remove")){
                    Player target = getServer().getPlayer(args[1]);
					if(target == null) return false;
        			// The leading word boundary stops a partial match, so removing Bob from
        			// "JimBob,Bob," leaves "JimBob,". Every full entry for the name is removed.
        			getConfig().set("users", getConfig().getString("users").replaceAll("\\b" + target.getName() + ",", ""));
        			saveConfig();
        			player.sendMessage(target.getName() + " removed from death note users");
        			LOGGER.info(target.getName() + " removed from death note users");
    			}
    		}
    	}
		return false;
	}
    @SuppressWarnings("deprecation")
	@EventHandler
    public void onEditBook(PlayerEditBookEvent e) {
    	for(Player p : getServer().getOnlinePlayers()) {
    		// A comma is added in front so the first entry also matches as ",name,", as in
    		// ",Alex,Bob," containing ",Bob,".
    		if(("," + getConfig().getString("users")).contains("," + e.getPlayer().getName() + ",") && "Death Note".equalsIgnoreCase(e.getNewBookMeta().getDisplayName())) {
    			// Book pages are numbered from 1, so the page count selects the last page. Any
    			// substring match of the player's name counts.
    			if(e.getNewBookMeta().getPage(e.getNewBookMeta().getPageCount()).contains(p.getName())) {
    				LOGGER.info(e.getPlayer().getName() + " has written " + p.getName() + " in his note.");
    				// Each victim gets its own one-thread scheduler, so the delays do not block
    				// the server thread.
    				ScheduledExecutorService ses = Executors.newScheduledThreadPool(1);
                    // 100 ticks at 20 ticks per second is five seconds, which covers the gap from
                    // the 35-second blinding to the 40-second death.
                    PotionEffect blindness = new PotionEffect(PotionEffectType.BLINDNESS, 100, 1);
                    Runnable blind = () -> {
                        // The forcing overload is deprecated, which is why the method suppresses
                        // deprecation warnings.
                        p.addPotionEffect(blindness, true);
                    };
                    Runnable kill = () -> {
                        p.setHealth(0);
                    };
                    Runnable announce = () -> {
                        getServer().broadcastMessage(ChatColor.DARK_PURPLE + p.getName() + " died of a heart attack.");
                    };
    				// blind the victim shortly before the death, then kill and announce it
    				ses.schedule(() -> getServer().getScheduler().runTask(this, blind), 35, TimeUnit.SECONDS);
    				// Each task is passed back through runTask because Bukkit player changes must
    				// happen on the main server thread.
    				ses.schedule(() -> getServer().getScheduler().runTask(this, kill), 40, TimeUnit.SECONDS);
    				ses.schedule(() -> getServer().getScheduler().runTask(this, announce), 40, TimeUnit.SECONDS);
    				// Shutdown still lets the already scheduled delayed tasks run, and the thread
    				// ends once they finish.
    				ses.shutdown();
    			}
    		}
    	}
    }
}
