// Stand-in for the Minecraft server that runs the plugin, driven by console lines; it is no game server.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private static final Map<String, Class<? extends PlayerEvent>> EVENTS = Map.of("join", PlayerJoinEvent.class,
            "quit", PlayerQuitEvent.class, "chat", AsyncPlayerChatEvent.class, "move", PlayerMoveEvent.class,
            "interact", PlayerInteractEvent.class, "held", PlayerItemHeldEvent.class,
            "teleport", PlayerTeleportEvent.class, "consume", PlayerItemConsumeEvent.class,
            "drop", PlayerDropItemEvent.class);
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server() throws ReflectiveOperationException {
        new File("plugins").mkdir();
        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description);
        description.getCommands().forEach((name, c) -> commands.put(name, new Command(name, "" + c.get("usage"), plugin)));
        plugin.onEnable();
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public void dispatch(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        String[] rest = Arrays.copyOfRange(words, 1, words.length);
        boolean typed = rest.length > 0 && rest[0].startsWith("/");
        if (commands.containsKey(words[0]) || !typed && (rest.length == 0 || !EVENTS.containsKey(rest[0]))) {
            run(console, words[0], rest);
            return;
        }
        // A fresh Player is made for each line, unlike Bukkit, where one Player object lasts
        // through a player's session, so only state keyed by name or UUID survives between lines.
        Player player = new Player(words[0]);
        PlayerEvent event = typed ? new PlayerCommandPreprocessEvent(String.join(" ", rest))
                : EVENTS.get(words[1]).getDeclaredConstructor().newInstance();
        event.setPlayer(player);
        if (pluginManager.callEvent(event) || !typed) {
            System.out.println(line + (event.isCancelled() ? ": cancelled" : ": done"));
        } else {
            run(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        }
        if (words[1].equals("join")) {
            System.out.println(player.getName() + " UUID " + player.getUniqueId());
        }
    }

    private void run(CommandSender sender, String name, String[] args) {
        Command command = commands.get(name);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, args);
        }
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            if (line.equals("stop")) {
                break;
            }
            server.dispatch(line);
        }
    }
}
